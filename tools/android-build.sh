#!/usr/bin/env bash
# Unpacks the AndroidX AARs (classes into target/classes or target/test-classes), then runs
# aapt over the app's and the AARs' resources: R sources, the resources apk and Robolectric's
# test_config.properties. Run by Maven in generate-sources; $1 is framework-res.apk,
# $2 the build directory.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=$(realpath -m "${2:-target}")
mkdir -p $T/classes $T/test-classes $T/android $T/generated-sources/r

# remove what the last run extracted, so a bumped version never leaves old classes behind
for list in $T/android/extracted-main.txt $T/android/extracted-test.txt; do
  [ -f "$list" ] && xargs -r -d '\n' rm -f < "$list"
  rm -f "$list"
done
rm -rf $T/android/aar $T/generated-sources/r/*

extract() { # aar dest list
  local aar=$1 dest=$2 list=$3 name dir
  name=$(basename "$aar" .aar)
  dir=$T/android/aar/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -Z1 "$jar" | grep -v '/$' | sed "s#^#$dest/#" >> "$list"
    unzip -qo "$jar" -d "$dest"
  done
}

for aar in $(ls $T/aars/main/*.aar 2>/dev/null | sort); do
  extract "$aar" $T/classes $T/android/extracted-main.txt
done
for aar in $(ls $T/aars/all/*.aar 2>/dev/null | sort); do
  [ -f "$T/aars/main/$(basename "$aar")" ] && continue
  extract "$aar" $T/test-classes $T/android/extracted-test.txt
done

# aapt v1 reads neither <id name=".."/> nor format on re-declared android: attributes
res_args=(-S src/main/res)
extra=()
for dir in $(ls -d $T/android/aar/*/ | sort); do
  for aar in $T/aars/main/$(basename "$dir").aar; do [ -f "$aar" ] || continue 2; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr[^>]*name="android:[^"]*")[[:space:]]*format="[^"]*"#\1#g' \
      -e 's#(<attr)[[:space:]]*format="[^"]*"([^>]*name="android:[^"]*")#\1\2#g' {} +
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] && [ "$(unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$")" != 0 ]; then
    extra+=("$pkg")
  fi
done
extra_arg=$(IFS=:; echo "${extra[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" \
  ${extra_arg:+--extra-packages "$extra_arg"} \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/android/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_custom_package=com.peltevo.heartratetracker
PROPS

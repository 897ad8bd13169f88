#!/usr/bin/env bash
# Builds the app's JNI library from src/main/cpp for this host, into target/native.
set -euo pipefail
cd "$(dirname "$0")/.."
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
OUT=$(realpath -m "${1:-target}")/native
mkdir -p "$OUT"
gcc -O2 -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
  -o "$OUT/libheartrate.so" src/main/cpp/*.c -lm

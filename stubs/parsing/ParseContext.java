// Stand-in for Crashlytics' settings parse context (not served here); the parsers read nothing
// from it.
package parsing;

public class ParseContext {
}

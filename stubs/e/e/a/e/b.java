// Stand-in for OkGo's CacheMode under the obfuscated name the app calls.
package e.e.a.e;

public enum b {
    NO_CACHE
}

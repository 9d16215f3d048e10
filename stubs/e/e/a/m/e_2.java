// Stand-in for OkGo's Progress (a download's state) under the obfuscated name and fields the app reads.
package e.e.a.m;

public class e_2 {
    /** tag */
    public String c;
    /** filePath */
    public String f;
    /** fraction, 0..1 */
    public float h;
    /** status: 0 none, 1 waiting, 2 loading, 3 paused, 4 error, 5 finished */
    public int p;
}

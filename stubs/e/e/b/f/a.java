// Stand-in for OkServer's DownloadListener under the obfuscated names the app calls. A task keeps one listener
// per tag and calls it on the main thread.
package e.e.b.f;

import e.e.a.m.e_2;

import java.io.File;

public abstract class a {
    final Object tag;

    public a(Object tag) {
        this.tag = tag;
    }

    /** onStart */
    public abstract void a(e_2 progress);

    /** onError */
    public abstract void b(e_2 progress);

    /** onProgress: every change of the progress or the status */
    public abstract void c(e_2 progress);

    /** onRemove */
    public abstract void d(e_2 progress);

    /** onFinish */
    public abstract void a(File file, e_2 progress);
}

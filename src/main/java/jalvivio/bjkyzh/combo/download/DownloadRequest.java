/*
 * Serializable record of a download's url, file name and title, plus a per-instance nonce from 0
 * to 99.
 */
package jalvivio.bjkyzh.combo.download;

import java.io.Serializable;
import java.util.Random;

public class DownloadRequest implements Serializable {
    private static final long serialVersionUID = 2072893447591548402L;
    public String url;
    public String fileName;
    public String title;
    public int nonce = new Random().nextInt(100);

}

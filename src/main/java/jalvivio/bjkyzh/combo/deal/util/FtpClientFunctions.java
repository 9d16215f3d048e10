/*
 * Keeps one FTPClient session that every method acts on, so ftpConnect must succeed first: it logs
 * in and sets binary type and passive mode for the later calls. Each method logs an IOException
 * and returns false instead of throwing.
 */
package jalvivio.bjkyzh.combo.deal.util;

import android.util.Log;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads the listing pictures to the trade FTP server (passive mode, binary files). Each call returns whether it
 * succeeded; it runs on a worker thread.
 */
public class FtpClientFunctions {
    private static final String TAG = "FtpClientFunctions";

    private final FTPClient ftpClient = new FTPClient();

    public boolean ftpConnect(String host, String user, String password, int port) {
        try {
            ftpClient.connect(host, port);
            // The reply read right after connect is the server's greeting; a non-2xx greeting
            // closes the socket before any login is tried.
            if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
                ftpClient.disconnect();
                return false;
            }
            if (!ftpClient.login(user, password)) {
                ftpClient.disconnect();
                return false;
            }
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            // Passive mode makes the client open each data connection to the server instead of
            // waiting for the server to connect back.
            ftpClient.enterLocalPassiveMode();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "cannot connect to " + host + ":" + port, e);
            return false;
        }
    }

    public boolean ftpChangeDir(String dir) {
        try {
            return ftpClient.changeWorkingDirectory(dir);
        } catch (IOException e) {
            Log.e(TAG, "cannot change to " + dir, e);
            return false;
        }
    }

    /**
     * Stores the local file srcLocalPath as destDir/destFileName.
     */
    public boolean ftpUpload(String srcLocalPath, String destFileName, String destDir) {
        try (InputStream in = new FileInputStream(srcLocalPath)) {
            // With &&, storeFile runs only after destDir becomes the working directory; a missing
            // local file fails earlier, at the stream, as FileNotFoundException.
            return ftpClient.changeWorkingDirectory(destDir) && ftpClient.storeFile(destFileName, in);
        } catch (IOException e) {
            Log.e(TAG, "cannot upload " + srcLocalPath, e);
            return false;
        }
    }
}

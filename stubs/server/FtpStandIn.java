// FTP server stand-in for the trade-picture FTP server: an embedded Apache FtpServer on 127.0.0.1 (free port), one
// user with write access and a temporary home folder; the name of every uploaded file is handed to a listener.
package server;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

final class FtpStandIn {
    final File home;
    final int port;
    private final FtpServer server;

    FtpStandIn(String user, String password, Consumer<String> uploaded) throws Exception {
        home = Files.createTempDirectory("portal-ftp").toFile();
        home.deleteOnExit();
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory lf = new ListenerFactory();
        lf.setServerAddress("127.0.0.1");
        lf.setPort(0);
        DataConnectionConfigurationFactory dc = new DataConnectionConfigurationFactory();
        dc.setPassiveAddress("127.0.0.1");
        dc.setPassiveExternalAddress("127.0.0.1");
        lf.setDataConnectionConfiguration(dc.createDataConnectionConfiguration());
        Listener listener = lf.createListener();
        factory.addListener("default", listener);
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser u = new BaseUser();
        u.setName(user);
        u.setPassword(password);
        u.setHomeDirectory(home.getAbsolutePath());
        u.setAuthorities(List.of(new WritePermission()));
        users.save(u);
        factory.setUserManager(users);
        Map<String, Ftplet> ftplets = new HashMap<>();
        ftplets.put("uploads", new DefaultFtplet() {
            @Override
            public FtpletResult onUploadEnd(FtpSession session, FtpRequest request) {
                String name = request.getArgument();
                uploaded.accept(name.substring(name.lastIndexOf('/') + 1));
                return FtpletResult.DEFAULT;
            }
        });
        factory.setFtplets(ftplets);
        server = factory.createServer();
        server.start();
        port = listener.getPort();
    }

    File file(String name) { return new File(home, new File(name).getName()); }

    void clear() {
        File[] files = home.listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    void stop() { server.stop(); clear(); }
}

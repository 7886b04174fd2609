package com.huawei.ott.elife.Log;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.utils.Logger;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * SFTP 上传日志文件到日志服务器 (JSch)
 */
public class SFTPUtil {

    private static final String TAG = "SFTPUtil";

    private static final int CONNECT_TIMEOUT = 30000;

    private String host;

    private int port = 22;

    private String username;

    private String password;

    private String remotePath;

    private Session session;

    private ChannelSftp sftp;

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    /**
     * Logs in with the password and opens the SFTP channel. The log server's host key is not
     * known in advance: the first connection to a server records it in the app's known_hosts,
     * and a later connection whose key differs is refused.
     */
    public void connect() throws JSchException, IOException {
        JSch jsch = new JSch();
        File knownHosts = new File(MyApplication.getContext().getFilesDir(), "known_hosts");
        knownHosts.createNewFile();
        jsch.setKnownHosts(knownHosts.getPath());
        session = jsch.getSession(username, host, port);
        session.setPassword(password);
        // "no" records the key of a server not yet known, "yes" refuses a key other than the recorded one
        String knownHost = port == 22 ? host : "[" + host + "]:" + port;
        boolean known = jsch.getHostKeyRepository().getHostKey(knownHost, null).length > 0;
        Properties config = new Properties();
        config.put("StrictHostKeyChecking", known ? "yes" : "no");
        session.setConfig(config);
        session.connect(CONNECT_TIMEOUT);
        sftp = (ChannelSftp) session.openChannel("sftp");
        sftp.connect(CONNECT_TIMEOUT);
        Logger.d(TAG, "connected to " + host + ":" + port);
    }

    /**
     * Puts the local file, under its own name, into the remote path (the login folder when no path
     * is set).
     */
    public void upload(String localFile) throws SftpException {
        if (remotePath != null && remotePath.length() > 0) {
            sftp.cd(remotePath);
        }
        File file = new File(localFile);
        sftp.put(file.getAbsolutePath(), file.getName());
        Logger.d(TAG, "uploaded " + file.getName());
    }

    public void disconnect() {
        if (sftp != null) {
            sftp.disconnect();
            sftp = null;
        }
        if (session != null) {
            session.disconnect();
            session = null;
        }
    }
}

// Stand-in for the server's on-premise file access: the local disk.
package com.me.devicemanagement.onpremise.server.fileaccess;

import com.me.devicemanagement.framework.server.fileaccess.FileAccessAPI;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class FileAccessImpl implements FileAccessAPI {

    public boolean isFileExists(String filePath) {
        return new File(filePath).exists();
    }

    public String readFileIntoString(String filePath) throws IOException {
        return Files.readString(Path.of(filePath));
    }

    public boolean deleteDirectory(String directoryPath) {
        File[] children = new File(directoryPath).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child.getPath());
            }
        }
        return new File(directoryPath).delete();
    }

    /** The names in the folder, null when it is missing. */
    public String[] list(String directoryPath, FilenameFilter filter) {
        return new File(directoryPath).list(filter);
    }
}

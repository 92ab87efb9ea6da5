// Stand-in for the framework's file access interface.
package com.me.devicemanagement.framework.server.fileaccess;

import java.io.IOException;

public interface FileAccessAPI {

    boolean isFileExists(String filePath);

    String readFileIntoString(String filePath) throws IOException;

    boolean deleteDirectory(String directoryPath);
}

// Stand-in for the framework's file utility: loads a properties file, empty when it is missing.
package com.me.devicemanagement.framework.server.fileaccess;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class FileAccessUtil {

    public static Properties readProperties(String filePath) {
        Properties properties = new Properties();
        if (Files.isRegularFile(Path.of(filePath))) {
            try (InputStream in = Files.newInputStream(Path.of(filePath))) {
                properties.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return properties;
    }
}

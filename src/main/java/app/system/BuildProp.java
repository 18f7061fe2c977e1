/*
 * Reads the system partition's build.prop into a Properties object once, at construction, and
 * answers every later lookup from that in-memory copy, with a default supplied by the caller.
 */
package app.system;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProp {
    public final Properties properties = new Properties();

    public BuildProp() throws IOException {
        // try-with-resources closes the stream even when load throws.
        try (FileInputStream input = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(input);
        }
    }

    public static BuildProp newInstance() throws IOException {
        return new BuildProp();
    }

    public String getProperty(String name, String defaultValue) {
        return this.properties.getProperty(name, defaultValue);
    }
}

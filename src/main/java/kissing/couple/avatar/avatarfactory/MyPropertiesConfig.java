/*
 * Stores one Java-serialized, Base64-encoded layer list per picture path in an XML properties
 * file, and reads it back. Every call reloads the whole file, and each save rewrites the whole
 * file. The file on disk is therefore the only state, and an instance holds nothing but its path.
 */
package kissing.couple.avatar.avatarfactory;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The layer lists of the saved pictures, kept in one properties XML file and keyed by each picture's path.
 */
public class MyPropertiesConfig {
    private final File mFile;

    private MyPropertiesConfig(String configPath) {
        mFile = new File(configPath);
    }

    public static MyPropertiesConfig getInstance(String configPath) {
        // Each call builds a new instance; instances on the same path share only the file.
        return new MyPropertiesConfig(configPath);
    }

    private Properties load() throws IOException {
        Properties properties = new Properties();
        // A missing file counts as empty, so the first save creates it and read throws.
        if (mFile.exists()) {
            try (InputStream in = new FileInputStream(mFile)) {
                properties.loadFromXML(in);
            }
        }
        return properties;
    }

    public void save(String picturePath, ArrayList<MyImageInfo> list) throws IOException {
        Properties properties = load();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(list);
        }
        // NO_WRAP keeps the encoded value on one line. Saving the same path again replaces its
        // list.
        properties.setProperty(picturePath, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        try (OutputStream out = new FileOutputStream(mFile)) {
            properties.storeToXML(out, null);
        }
    }

    /**
     * The layer list saved with that picture; throws when none was.
     */
    public ArrayList<?> read(String picturePath) throws IOException, ClassNotFoundException {
        String value = load().getProperty(picturePath);
        if (value == null) {
            throw new IOException("No layers saved for " + picturePath);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            // The cast does not check the element type, so callers cast the items themselves.
            // ClassNotFoundException follows if a stored class no longer exists.
            return (ArrayList<?>) in.readObject();
        }
    }
}

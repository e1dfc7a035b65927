/*
 * Keeps cache entries on disk, one encrypted file per key. The file name is the hex SHA-256 of the
 * key's Java serialization, so put, get, contains and remove reach the same file only for keys
 * whose serialized bytes match. Each file holds a random 16-byte IV in the clear, then AES/CBC
 * ciphertext of an object stream with the key, both timestamps and the content; read and put must
 * keep this order. Every public method is synchronized on the store, and put trims the folder by
 * total size while it still holds the lock.
 */
package unnamed;

import com.tuya.smart.cache.api.ICacheKey;
import com.tuya.smart.cache.api.ICacheStore;
import com.tuya.smart.cache.bean.CacheObj;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cache manager's disk store (CacheManager's ConfigBuilder makes it with a folder, a size
 * limit in bytes and a key): one file an entry, named by the digest of its key, holding the key,
 * both timestamps and the content, serialized and encrypted (AES, from the digest of the key
 * bytes). Past the size limit the oldest files go.
 */
public class DiskCacheStore implements ICacheStore {
    /**
     * getKeys, trim and clearAll treat every file listed in this folder as one of the store's
     * entries.
     */
    private final File dir;
    /**
     * Byte limit on the summed file lengths; trim deletes files until the total is at or under it
     * after each put.
     */
    private final long maxSize;
    private final SecretKeySpec secret;

    public DiskCacheStore(File dir, long maxSize, byte[] key) {
        this.dir = dir;
        this.maxSize = maxSize;
        // The AES-128 key is the first 16 of the 32 SHA-256 bytes of the given key, so a key of
        // any length gives a valid cipher key, and the same bytes reopen the same files.
        this.secret = new SecretKeySpec(Arrays.copyOf(digest(key), 16), "AES");
        dir.mkdirs();
    }

    private static byte[] digest(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A key that can't be serialized gives null, which each caller turns into a miss, a false or a
     * no-op. The 32 digest bytes become a 64-character lowercase hex name.
     */
    private File fileOf(ICacheKey cacheKey) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(cacheKey);
            oos.close();
            StringBuilder name = new StringBuilder();
            for (byte b : digest(out.toByteArray())) {
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.toString());
        } catch (Exception e) {
            return null;
        }
    }

    private <T> CacheObj<T> read(File file) {
        // A null file (unserializable key) and a missing file both read as no entry.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] iv = new byte[16];
            // A file shorter than the IV, or a short read, yields null instead of decrypting with
            // a partial IV.
            if (in.read(iv) != 16) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(iv));
            ObjectInputStream ois = new ObjectInputStream(new CipherInputStream(in, cipher));
            CacheObj<T> obj = new CacheObj<>();
            obj.key = (ICacheKey) ois.readObject();
            obj.maxAgeTimestamp = ois.readLong();
            obj.maxStaleTimestamp = ois.readLong();
            @SuppressWarnings("unchecked") T content = (T) ois.readObject();
            obj.content = content;
            return obj;
        } catch (Exception e) {
            return null;
        }
    }

    private File[] files() {
        File[] files = dir.listFiles();
        // listFiles gives null when the folder is missing or unreadable; the empty array lets
        // callers loop without a check.
        return files != null ? files : new File[0];
    }

    @Override
    public synchronized Set<ICacheKey> getKeys() {
        Set<ICacheKey> keys = new HashSet<>();
        for (File file : files()) {
            CacheObj<Object> obj = read(file);
            if (obj != null && obj.key != null) {
                keys.add(obj.key);
            }
        }
        return keys;
    }

    @Override
    public synchronized boolean contains(ICacheKey cacheKey) {
        File file = fileOf(cacheKey);
        return file != null && file.isFile();
    }

    @Override
    public synchronized <T> boolean put(CacheObj<T> cacheObj) {
        File file = cacheObj == null ? null : fileOf(cacheObj.key);
        if (file == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] iv = new byte[16];
            // A fresh IV on each write makes equal content encrypt differently; read takes it back
            // from the file's first 16 bytes.
            new SecureRandom().nextBytes(iv);
            out.write(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(iv));
            ObjectOutputStream oos = new ObjectOutputStream(new CipherOutputStream(out, cipher));
            oos.writeObject(cacheObj.key);
            oos.writeLong(cacheObj.maxAgeTimestamp);
            oos.writeLong(cacheObj.maxStaleTimestamp);
            oos.writeObject(cacheObj.content);
            // Closing the object stream closes the cipher stream, which writes the final padded
            // block; without it the file ends short and won't decrypt.
            oos.close();
        } catch (Exception e) {
            // A failed write leaves no partial file behind.
            file.delete();
            return false;
        }
        trim();
        return true;
    }

    /**
     * Deletes oldest-modified first until the total fits. Example: limit 1000, files of 400
     * (oldest), 300 and 500 make 1200; deleting the 400 leaves 800 and the loop stops.
     */
    private void trim() {
        File[] files = files();
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; total > maxSize && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    @Override
    public synchronized boolean remove(ICacheKey cacheKey) {
        File file = fileOf(cacheKey);
        return file != null && file.delete();
    }

    @Override
    public synchronized boolean clearAll() {
        boolean result = true;
        for (File file : files()) {
            // delete() runs first so every file is tried even after one fails; the result is false
            // if any failed.
            result = file.delete() && result;
        }
        return result;
    }

    @Override
    public synchronized <T> CacheObj<T> get(ICacheKey cacheKey) {
        // Decrypts on each call; the timestamps come back as stored and are not checked here.
        return read(fileOf(cacheKey));
    }
}

// Build tool: copies a jar while renaming class-name prefixes inside its class files' constant pools
// (and in META-INF/services entries). Used to run the shaded kotlin-android-extensions plugin on the
// unshaded compiler, and to point ARouter's support-library references at androidx, as jetifier does.
// Usage: java tools/Relocate.java in.jar out.jar old/prefix/=new/prefix/ ...
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.zip.*;

/**
 * Copies a jar entry by entry, applying ordered substring substitutions to class-file names and
 * constant-pool strings, and to service-file names and contents in dotted form. main reads
 * "old=new" arguments into an insertion-ordered map and streams each entry through rename or
 * classFile. Other entries are copied unchanged.
 */
public class Relocate {
    public static void main(String[] args) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        // Mappings start at the third argument; an argument without '=' makes kv[1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 2; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            map.put(kv[0], kv[1]);
        }
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Reads only the current entry's bytes, up to its end.
                byte[] data = in.readAllBytes();
                String name = e.getName();
                if (name.endsWith(".class")) {
                    data = classFile(data, map);
                    name = rename(name, map);
                } else if (name.startsWith("META-INF/services/")) {
                    String text = new String(data, StandardCharsets.UTF_8);
                    for (Map.Entry<String, String> m : map.entrySet())
                        text = text.replace(m.getKey().replace('/', '.'), m.getValue().replace('/', '.'));
                    data = text.getBytes(StandardCharsets.UTF_8);
                    // For example, with old/=new/, META-INF/services/old.X becomes
                    // META-INF/services/old/X, then META-INF/services/new/X, then
                    // META-INF.services.new.X, and replaceFirst restores META-INF/services/new.X.
                    name = rename(name.replace('.', '/'), map).replace('/', '.').replaceFirst("^META-INF\\.services\\.", "META-INF/services/");
                }
                out.putNextEntry(new ZipEntry(name));
                out.write(data);
                out.closeEntry();
            }
        }
    }

    static String rename(String s, Map<String, String> map) {
        // Replaces every occurrence, not just a leading prefix, and each pair sees the output of
        // earlier pairs.
        for (Map.Entry<String, String> m : map.entrySet()) s = s.replace(m.getKey(), m.getValue());
        return s;
    }

    /** Rewrites every CONSTANT_Utf8 entry; the rest of the class file is copied unchanged. */
    static byte[] classFile(byte[] b, Map<String, String> map) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bos);
        // Copies the magic number, then the minor and major versions.
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        // The pool count is one more than the number of slots, so indexes start at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // readUTF and writeUTF use the class file's two-byte length prefix, and writeUTF
                // recomputes that length after renaming.
                case 1: out.writeUTF(rename(in.readUTF(), map)); break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt()); break;
                // Long and Double use two pool slots, so the index skips one.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                // Copies the reference-kind byte, then a two-byte index.
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                default: throw new IOException("constant tag " + tag);
            }
        }
        // Everything after the pool refers to it by index, and the slot count is unchanged, so
        // those bytes stay valid.
        out.write(in.readAllBytes());
        out.flush();
        return bos.toByteArray();
    }
}

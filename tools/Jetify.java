/*
 * Copies the zip archive named by the first argument to the file named by the second, one entry at
 * a time. Each .class entry goes through ASM's ClassRemapper so that type names under
 * android/support/v7/widget/ and android/support/annotation/ are rewritten, and every other entry
 * is copied byte for byte. mapV7Widget picks the androidx package for a widget from its outer
 * class name. The whole output is built in memory before it is written.
 */
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/** Rewrites the android.support types that a pre-androidx library names to their androidx packages. */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                // The substring offsets equal the prefix lengths, 26 and 27, so only the rest of
                // the name is kept, including any inner-class suffix such as RecyclerView$Adapter.
                if (name.startsWith("android/support/v7/widget/")) return mapV7Widget(name.substring(26));
                if (name.startsWith("android/support/annotation/")) return "androidx/annotation/" + name.substring(27);
                return name;
            }
        };
        byte[] in = Files.readAllBytes(Paths.get(args[0]));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(in)); ZipOutputStream zout = new ZipOutputStream(buf)) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                byte[] data = zin.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // With flags 0, ASM recomputes neither stack map frames nor maximum sizes, so
                    // the values it read are written back after renaming.
                    ClassWriter w = new ClassWriter(0);
                    new ClassReader(data).accept(new ClassRemapper(w, remapper), 0);
                    data = w.toByteArray();
                }
                zout.putNextEntry(new ZipEntry(e.getName()));
                zout.write(data);
            }
        }
        Files.write(Paths.get(args[1]), buf.toByteArray());
    }

    private static String mapV7Widget(String simple) {
        if (simple.startsWith("helper/")) return "androidx/recyclerview/widget/" + simple.substring(7);
        // A nested name such as LinearLayoutManager$SavedState is routed by its outer class
        // LinearLayoutManager, and the full name, suffix included, is placed in the chosen
        // package.
        int dollar = simple.indexOf('$');
        String outer = dollar >= 0 ? simple.substring(0, dollar) : simple;
        switch (outer) {
            case "RecyclerView": case "RecyclerViewAccessibilityDelegate": case "LinearLayoutManager":
            case "GridLayoutManager": case "StaggeredGridLayoutManager": case "DividerItemDecoration":
            case "DefaultItemAnimator": case "SimpleItemAnimator": case "OrientationHelper":
            case "LinearSmoothScroller": case "SnapHelper": case "LinearSnapHelper": case "PagerSnapHelper":
                return "androidx/recyclerview/widget/" + simple;
            case "CardView":
                return "androidx/cardview/widget/" + simple;
            case "GridLayout":
                return "androidx/gridlayout/widget/" + simple;
            default:
                return "androidx/appcompat/widget/" + simple;
        }
    }
}

/*
 * Prepares Android library archives and resources before compilation and tests. main reads the
 * aar/<scope> folders in a fixed scope order. It extracts each archive into aar-exploded and
 * copies the class files from its jars onto the main or test class path. For scopes other than
 * test, it also collects the archive's res folder, assets folder and manifest package. It then
 * runs aapt once over the app's folders and the collected ones, which writes R sources and a
 * resource archive. The static helpers serve that path, and write keeps every extracted entry
 * inside its output folder.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin: unpacks the AARs that copy-dependencies left in target/aar,
 * puts their classes on the class paths (target/classes or target/test-classes) and runs Debian's
 * aapt over the app's res, the libraries' res and the assets, writing the R classes and the
 * resource APK that Robolectric loads.
 * Arguments: project dir, build dir, aapt executable, framework-res.apk.
 */
public class AarPrep {
    /**
     * args[0] is the project dir, args[1] the build dir, args[2] the aapt program and args[3] the
     * framework APK passed with -I. Arguments are not checked, so a missing one throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        List<String> res = new ArrayList<>(), packages = new ArrayList<>(), assets = new ArrayList<>();
        // The fixed scope order, together with the sort below, keeps the order of the -S and -A
        // folders and of the package names the same on every run.
        for (String scope : new String[] {"compile", "provided", "runtime", "test"}) {
            Path dir = target.resolve("aar").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars = new ArrayList<>();
            try (DirectoryStream<Path> s = Files.newDirectoryStream(dir, "*.aar")) { s.forEach(aars::add); }
            Collections.sort(aars);
            boolean test = scope.equals("test");
            for (Path aar : aars) {
                // Strips only a trailing .aar, so lib-1.0.aar is extracted to
                // aar-exploded/lib-1.0.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = target.resolve("aar-exploded").resolve(name);
                unzip(aar, out);
                Path classes = target.resolve(test ? "test-classes" : "classes");
                for (Path jar : jars(out)) unzipClasses(jar, classes);
                // Test-scope archives add only classes to test-classes; their resources, assets
                // and packages never reach aapt.
                if (test) continue;
                if (hasFiles(out.resolve("res"))) res.add(out.resolve("res").toString());
                if (hasFiles(out.resolve("assets"))) assets.add(out.resolve("assets").toString());
                // A regex reads the package attribute and only the first match counts. A manifest
                // without one adds no package, and a missing AndroidManifest.xml makes
                // readAllBytes throw, which stops the build.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(new String(Files.readAllBytes(out.resolve("AndroidManifest.xml")), "UTF-8"));
                if (m.find()) packages.add(m.group(1));
            }
        }
        Path gen = target.resolve("generated-sources").resolve("r");
        Files.createDirectories(gen);
        // -f overwrites existing output, -m writes R files into package folders under -J, and
        // --auto-add-overlay accepts resources that exist only in a library folder.
        List<String> cmd = new ArrayList<>(Arrays.asList(args[2], "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (String r : res) { cmd.add("-S"); cmd.add(r); }
        if (hasFiles(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        for (String a : assets) { cmd.add("-A"); cmd.add(a); }
        // Package names are joined with colons, so a.b and c.d become a.b:c.d, and aapt writes an
        // R class for each of them as well.
        cmd.addAll(Arrays.asList("-I", args[3], "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        // inheritIO sends aapt's output to the build log; a non-zero exit code fails the step and
        // puts the full command in the message.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + cmd);
    }

    static List<Path> jars(Path out) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
        Path libs = out.resolve("libs");
        if (Files.isDirectory(libs)) try (DirectoryStream<Path> s = Files.newDirectoryStream(libs, "*.jar")) { s.forEach(jars::add); }
        return jars;
    }

    /**
     * True only when the folder exists and holds at least one regular file at any depth, so a tree
     * of empty folders is never passed to aapt.
     */
    static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    /**
     * Extracts every entry and overwrites existing files, so a rerun refreshes the copy but leaves
     * behind files that a newer archive dropped.
     */
    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) write(in, e, out);
        }
    }

    /**
     * Entries whose names start with META-INF are skipped, so manifests and signature files from
     * several jars are not merged into the class folder.
     */
    static void unzipClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) if (!e.getName().startsWith("META-INF")) write(in, e, out);
        }
    }

    /**
     * in is positioned at entry e, and Files.copy reads only up to the end of that entry, so the
     * caller's loop can move on to the next entry.
     */
    static void write(InputStream in, ZipEntry e, Path out) throws IOException {
        Path f = out.resolve(e.getName()).normalize();
        // After normalization, a name such as ../x would point outside out; such entries fail the
        // extraction instead of being written elsewhere.
        if (!f.startsWith(out)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(f); return; }
        // Parents are created here because an archive may list a file without listing its
        // directories first.
        Files.createDirectories(f.getParent());
        Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
    }
}

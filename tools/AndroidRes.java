/*
 * Prepares Android resources for a Maven build. main unpacks the AARs, copies each resource tree
 * into its own numbered folder and rewrites those copies, then runs aapt once over all of them and
 * patches the R.java it writes. The rewriting passes share static state that must be filled in a
 * fixed order: readPublicAndroid fills publicAndroid before fixTree, collectMacros sees every tree
 * before any fixTree removes a <macro>, and fixTree sets inValues just before substituteRefs reads
 * it. fixValues records local attribute names in stubAttrs, and main declares them afterwards in
 * one extra folder. Any failure ends the process through die with exit code 1.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Run by Maven (exec-maven-plugin, phase generate-sources) as
 *   java tools/AndroidRes.java BASEDIR APP_PACKAGE
 * after maven-dependency-plugin copied the AARs into target/aars/{main,test}. It
 *  1. unpacks every AAR into target/aar-unpacked/; the classes of its classes.jar and libs/*.jar
 *     go into target/classes (main AARs) or target/test-classes (test-only AARs);
 *  2. copies src/main/res and each main AAR's res into target/aapt-res/ and rewrites what
 *     Debian's aapt v1 (against framework-res.apk, API 29) cannot read: aapt2-only tags
 *     (&lt;id&gt;, &lt;macro&gt;), duplicate attrs in a declare-styleable, android: attributes that
 *     API 29 lacks, -v30+ qualified folders, and res/navigation (turned into res/xml);
 *  3. runs aapt: R.java for the app and every library package into target/generated-sources/r
 *     (plus R.navigation as an alias of R.xml), and target/android/resources.ap_;
 *  4. writes com/android/tools/test_config.properties into target/test-classes for Robolectric.
 * Env: ANDROID_FRAMEWORK_RES (default /usr/share/android-framework-res/framework-res.apk),
 *      AAPT (default aapt), AAPT_MAX_SDK (default 29).
 */
public class AndroidRes {
  /**
   * Compared with each attribute's namespace URI in fixXmlFile, so an android attribute is
   * recognised whatever prefix the file binds to this URI.
   */
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  /**
   * Every android: check in fixValues and fixXmlFile looks up "type/name" here, so an empty set
   * would strip every android: attribute; readPublicAndroid dies instead.
   */
  static Set<String> publicAndroid = new HashSet<>();   // "attr/name", "style/name", ...
  static Map<String, String> macros = new HashMap<>();
  /**
   * Parsed when the class loads, so a non-numeric AAPT_MAX_SDK throws before main starts; it is
   * also part of several stats keys.
   */
  static int maxSdk = Integer.parseInt(System.getenv().getOrDefault("AAPT_MAX_SDK", "29"));
  /**
   * A TreeMap, so the summary line prints the rewrite kinds in sorted order.
   */
  static Map<String, Integer> stats = new TreeMap<>();
  static boolean inValues;
  /**
   * Sorted and free of duplicates, so each local "android_x" attr is declared exactly once in
   * stub_attrs.xml, however many styleables use it.
   */
  static Set<String> stubAttrs = new TreeSet<>();

  public static void main(String[] args) throws Exception {
    Path base = Paths.get(args[0]).toAbsolutePath().normalize();
    String pkg = args[1];
    Path t = base.resolve("target");
    String fw = System.getenv().getOrDefault("ANDROID_FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk");
    String aapt = System.getenv().getOrDefault("AAPT", "aapt");
    if (!Files.exists(Paths.get(fw))) die("needs " + fw + ": apt-get install -y aapt android-framework-res");
    Path unpacked = t.resolve("aar-unpacked"), gen = t.resolve("generated-sources/r"), out = t.resolve("android"),
        resCopy = t.resolve("aapt-res"), classes = t.resolve("classes"), testClasses = t.resolve("test-classes");
    // Clearing these folders keeps files from an earlier run, such as an AAR that is no longer
    // listed, out of this one; classes and test-classes are only created, never cleared.
    for (Path p : List.of(unpacked, gen, out, resCopy)) deleteTree(p);
    for (Path p : List.of(unpacked, gen, out, resCopy, classes, testClasses.resolve("com/android/tools"))) Files.createDirectories(p);

    readPublicAndroid(aapt, fw);
    // The loop below walks only aars/test, which must therefore hold every AAR; a name that is
    // also in aars/main counts as a main AAR.
    Set<String> mainAars = list(t.resolve("aars/main"));
    List<Path> libRes = new ArrayList<>();
    LinkedHashSet<String> libPkgs = new LinkedHashSet<>();
    for (String name : list(t.resolve("aars/test"))) {
      // The folder name is the file name without .aar, e.g. foo-1.2.aar unpacks to
      // aar-unpacked/foo-1.2.
      Path aar = t.resolve("aars/test").resolve(name), dir = unpacked.resolve(name.replaceAll("\\.aar$", ""));
      unzip(aar, dir);
      boolean main = mainAars.contains(name);
      Path dest = main ? classes : testClasses;
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      // classes.jar is unpacked first and the libs jars follow in sorted order, each with
      // REPLACE_EXISTING, so when two jars hold the same class the later jar's copy stays, and the
      // order is the same on every run.
      if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
        s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
      }
      for (Path j : jars) unzipClasses(j, dest);
      if (!main) continue;                       // test-only AARs: classes only
      Path manifest = dir.resolve("AndroidManifest.xml");
      // The result is "" when there is no manifest or it has no package attribute, and such a
      // library gets no R class.
      String libPkg = Files.exists(manifest) ? parse(manifest).getDocumentElement().getAttribute("package") : "";
      Path res = dir.resolve("res");
      boolean hasRes = Files.isDirectory(res) && Files.list(res).findAny().isPresent();
      Path rtxt = dir.resolve("R.txt");
      // A library whose res folder is empty but whose R.txt is not empty still gets an R class in
      // its package; the LinkedHashSet drops repeated packages and keeps first-seen order.
      if (!libPkg.isEmpty() && (hasRes || (Files.exists(rtxt) && Files.size(rtxt) > 0))) libPkgs.add(libPkg);
      if (hasRes) libRes.add(res);
    }
    // copy + fix: app res first (it wins on clashes), then the libraries
    List<Path> srcRes = new ArrayList<>();
    if (Files.isDirectory(base.resolve("src/main/res"))) srcRes.add(base.resolve("src/main/res"));
    srcRes.addAll(libRes);
    List<Path> fixed = new ArrayList<>();
    int i = 0;
    for (Path r : srcRes) {
      // The index keeps copies in srcRes order and apart even when parent names clash: the app's
      // src/main/res becomes 000-main, and the next tree, from aar-unpacked/foo-1.2/res, becomes
      // 001-foo-1.2.
      Path d = resCopy.resolve(String.format("%03d-%s", i++, r.getParent().getFileName()));
      copyResDirs(r, d);
      fixed.add(d);
    }
    // Every tree is scanned before any is fixed, because fixValues deletes the <macro> elements
    // and a reference in one tree may name a macro defined in another.
    for (Path d : fixed) collectMacros(d);
    for (Path d : fixed) fixTree(d);
    // Only the app's navigation folder gets R.navigation; library navigation folders are still
    // copied as xml, but no alias is made for them.
    boolean hasNavigation = Files.isDirectory(base.resolve("src/main/res/navigation"));

    // This must follow the fixTree pass, which is what fills stubAttrs.
    if (!stubAttrs.isEmpty()) {   // definitions of the local stand-ins, once
      Path d = resCopy.resolve("999-stub-attrs/values");
      Files.createDirectories(d);
      StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
      for (String a : stubAttrs)
        sb.append("    <attr name=\"").append(a).append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n");
      Files.writeString(d.resolve("stub_attrs.xml"), sb.append("</resources>\n"));
      // The parent folder (999-stub-attrs) is added, since -S expects a res root, and it comes
      // last, after every real tree.
      fixed.add(d.getParent());
    }
    // With several -S folders, aapt v1 gives the first priority and treats the rest as overlays;
    // --auto-add-overlay lets those overlays add resources that the first lacks.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", fw));
    for (Path d : fixed) { cmd.add("-S"); cmd.add(d.toString()); }
    if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
    if (Files.isDirectory(t.resolve("assets"))) { cmd.add("-A"); cmd.add(t.resolve("assets").toString()); }   // unpacked at initialize (pom.xml: pdfjs-viewer)
    cmd.addAll(List.of("-J", gen.toString(), "-F", out.resolve("resources.ap_").toString()));
    // An optional third argument adds packages separated by colons; blank pieces are skipped and
    // the rest trimmed, so "a.b::c.d " adds a.b and c.d.
    if (args.length > 2) for (String x : args[2].split(":")) if (!x.isBlank()) libPkgs.add(x.trim());
    // The app's own R comes from the manifest passed with -M, so the app package is taken out of
    // the extra list.
    libPkgs.remove(pkg);
    if (!libPkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", libPkgs)); }
    String extra = System.getenv("AAPT_EXTRA_FLAGS");
    // The flags are split on whitespace with no quoting, so a single flag value cannot contain a
    // space.
    if (extra != null && !extra.isBlank()) cmd.addAll(Arrays.asList(extra.trim().split("\\s+")));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) die("aapt failed: " + String.join(" ", cmd));
    // This has to run after aapt, because it edits the R.java that aapt just wrote.
    if (hasNavigation) addNavigationAlias(gen, pkg, base.resolve("src/main/res/navigation"));

    String props = "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
        + "android_resource_apk=" + out.resolve("resources.ap_") + "\n"
        + "android_custom_package=" + pkg + "\n";
    Files.writeString(testClasses.resolve("com/android/tools/test_config.properties"), props);
    System.out.printf("AndroidRes: %d AARs, R for %s + %d library packages, resources.ap_ %d KB, rewrites %s%n",
        list(t.resolve("aars/test")).size(), pkg, libPkgs.size(), Files.size(out.resolve("resources.ap_")) / 1024, stats);
  }

  // ---- resource fixing -------------------------------------------------------------------

  static void readPublicAndroid(String aapt, String fw) throws Exception {
    Process p = new ProcessBuilder(aapt, "dump", "resources", fw).redirectErrorStream(true).start();
    Pattern pat = Pattern.compile("\\s*spec resource 0x\\w+ android:(\\w+)/(\\S+): flags=0x(\\w+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      for (String line; (line = r.readLine()) != null; ) {
        Matcher m = pat.matcher(line);
        // Only specs with flag bit 0x40000000 (public in aapt's type spec) are kept; for example,
        // a line for android:attr/layout_width adds "attr/layout_width".
        if (m.matches() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) publicAndroid.add(m.group(1) + "/" + m.group(2));
      }
    }
    // The output is read to the end before waitFor, so aapt cannot block on a full pipe; its exit
    // code is not read, and an empty set is taken as the failure.
    p.waitFor();
    if (publicAndroid.isEmpty()) die("could not read public resources of " + fw);
  }

  /** Copies res/, leaving out folders qualified -vNN with NN above maxSdk. */
  static void copyResDirs(Path res, Path dest) throws IOException {
    Files.createDirectories(dest);
    try (Stream<Path> s = Files.list(res)) {
      for (Path dir : s.sorted().collect(Collectors.toList())) {
        String n = dir.getFileName().toString();
        // "values-v31" is dropped when maxSdk is 29, "values-night-v30" is dropped because -v30
        // ends the name, and "drawable-v21-land" is kept.
        Matcher m = Pattern.compile("-v(\\d+)(-|$)").matcher(n);
        if (m.find() && Integer.parseInt(m.group(1)) > maxSdk) { bump("dropped -v" + (maxSdk + 1) + "+ folder"); continue; }
        String type = n.split("-")[0];
        String target = n;
        // Only the type prefix is renamed and the qualifiers stay: "navigation-land" becomes
        // "xml-land".
        if (type.equals("navigation")) target = "xml" + n.substring("navigation".length());
        copyTree(dir, dest.resolve(target));
      }
    }
  }

  static void collectMacros(Path res) throws Exception {
    for (Path f : xmlFiles(res)) {
      // Only files directly inside a values* folder are read.
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      Document doc = parse(f);
      // put overwrites, and trees are scanned app first, then libraries, so if two trees define
      // the same macro name, the one read last wins.
      for (Element e : children(doc.getDocumentElement()))
        if (e.getTagName().equals("macro")) macros.put(e.getAttribute("name"), e.getTextContent().trim());
    }
  }

  /** Rewrites the copied res tree in place. */
  static void fixTree(Path res) throws Exception {
    for (Path f : xmlFiles(res)) {
      String dirName = f.getParent().getFileName().toString();
      Document doc = parse(f);
      boolean changed;
      // Values files get the tag rewrites; every other XML file only loses android: attributes
      // missing from publicAndroid.
      if (dirName.startsWith("values")) changed = fixValues(doc);
      else changed = fixXmlFile(doc.getDocumentElement());
      inValues = dirName.startsWith("values");
      changed |= substituteRefs(doc.getDocumentElement());
      // Files that need no change are never rewritten and keep their original bytes.
      if (changed) write(doc, f);
    }
  }

  static boolean fixValues(Document doc) {
    boolean changed = false;
    Element root = doc.getDocumentElement();
    // children returns a copy of the element list, so replacing or removing elements during the
    // loop does not disturb the iteration.
    for (Element e : children(root)) {
      switch (e.getTagName()) {
        case "id": {            // aapt2 shorthand -> <item type="id" name="..."/>
          Element item = doc.createElement("item");
          item.setAttribute("type", "id");
          item.setAttribute("name", e.getAttribute("name"));
          root.replaceChild(item, e);
          bump("<id>"); changed = true; break;
        }
        case "macro": root.removeChild(e); bump("<macro>"); changed = true; break;
        case "dimen": {          // aapt2 accepts <dimen>30%</dimen>; aapt v1 needs format="fraction"
          // The pattern accepts "30%", "-12.5%p" and "50%" but not "30dp", so ordinary dimensions
          // stay <dimen>.
          if (e.getTextContent().trim().matches("-?[0-9.]+%p?")) {
            Element item = doc.createElement("item");
            item.setAttribute("type", "dimen");
            item.setAttribute("format", "fraction");
            item.setAttribute("name", e.getAttribute("name"));
            item.setTextContent(e.getTextContent().trim());
            root.replaceChild(item, e);
            bump("fraction <dimen>"); changed = true;
          }
          break;
        }
        case "declare-styleable": {
          Set<String> seen = new HashSet<>();
          for (Element a : children(e)) {
            String n = a.getAttribute("name");
            if (!a.getTagName().equals("attr")) continue;
            // The first attr with a given name is kept and later ones are removed, so a styleable
            // that lists <attr name="x"/> twice ends up with one.
            if (!seen.add(n)) { e.removeChild(a); bump("duplicate styleable attr"); changed = true; }
            else if (n.startsWith("android:") && !publicAndroid.contains("attr/" + n.substring(8))) {
              // keep the R.styleable.X_android_foo field the library code reads: a local attr
              // "android_foo" gives the same field name (it never matches the real android:foo)
              Element local = doc.createElement("attr");
              // substring(8) strips the 8 characters of "android:", so android:foo becomes a local
              // attr named android_foo.
              local.setAttribute("name", "android_" + n.substring(8));
              e.replaceChild(local, a);
              stubAttrs.add("android_" + n.substring(8));
              bump("android: styleable attr > API " + maxSdk + " -> local"); changed = true;
            } else if (n.startsWith("android:") && (a.hasAttribute("format") || a.hasChildNodes())) {
              // Removing the format and every child, including enum or flag values, turns the
              // definition into a bare reference.
              a.removeAttribute("format");     // aapt v1: an android: attr may only be referenced
              while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
              bump("android: attr with format"); changed = true;
            }
          }
          break;
        }
        // All these labels fall into one branch, and only <style> is changed there; <item>,
        // <public> and other tags pass through untouched.
        case "style": case "item": case "public": default:
          if (e.getTagName().equals("style")) {
            for (Element it : children(e)) {
              String n = it.getAttribute("name");
              if (n.startsWith("android:") && !publicAndroid.contains("attr/" + n.substring(8))) {
                e.removeChild(it); bump("style item android: attr > API " + maxSdk); changed = true;
              }
            }
            String parent = e.getAttribute("parent");
            // substring(15) strips the 15 characters of "@android:style/"; a parent such as
            // "@android:style/Theme.X" is checked as "style/Theme.X", and when it is unknown the
            // style is left without a parent.
            if (parent.startsWith("@android:style/") && !publicAndroid.contains("style/" + parent.substring(15))) {
              e.removeAttribute("parent"); bump("unknown android parent style"); changed = true;
            }
          }
      }
    }
    return changed;
  }

  /** Layouts, drawables, colors, xml ...: drop android: attributes API 29 does not have. */
  static boolean fixXmlFile(Element e) {
    boolean changed = false;
    NamedNodeMap attrs = e.getAttributes();
    // The loop runs backwards because removing an attribute shifts the later indices of this live
    // NamedNodeMap.
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) attrs.item(i);
      if (ANDROID_NS.equals(a.getNamespaceURI()) && !publicAndroid.contains("attr/" + a.getLocalName())) {
        e.removeAttributeNode(a); bump("xml android: attr > API " + maxSdk); changed = true;
      }
    }
    for (Element c : children(e)) changed |= fixXmlFile(c);
    return changed;
  }

  static final Pattern REF = Pattern.compile("@macro/([\\w.]+)|@navigation/|@id/");

  /** @macro/name -> its value; @navigation/x -> @xml/x; @id/x -> @+id/x outside values (aapt v1
   *  wants ids declared before use). */
  static boolean substituteRefs(Node n) {
    boolean changed = false;
    // Only text and attribute nodes carry the values that are rewritten; other node types are just
    // walked through.
    if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.ATTRIBUTE_NODE) {
      String v = n.getNodeValue(), o = v;
      // Up to five passes expand a macro whose value is itself a @macro/ reference; an unknown or
      // self-referencing macro stops after the fifth pass.
      for (int k = 0; k < 5 && v != null && REF.matcher(v).find(); k++) {
        v = REF.matcher(v).replaceAll(m -> Matcher.quoteReplacement(
            m.group(1) != null ? macros.getOrDefault(m.group(1), m.group())
            : m.group().equals("@id/") ? (inValues ? "@id/" : "@+id/") : "@xml/"));
      }
      // @id/ rewrites are counted under this key as well.
      if (!Objects.equals(v, o)) { n.setNodeValue(v); bump("@macro/@navigation ref"); return true; }
      return false;
    }
    if (n.getNodeType() == Node.ELEMENT_NODE) {
      NamedNodeMap attrs = n.getAttributes();
      // DOM attributes are not child nodes, so they are visited separately from the children
      // below.
      for (int i = 0; i < attrs.getLength(); i++) changed |= substituteRefs(attrs.item(i));
    }
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) changed |= substituteRefs(c);
    return changed;
  }

  /** aapt v1 has no "navigation" type: the graphs were compiled as xml; give code R.navigation too. */
  static void addNavigationAlias(Path gen, String pkg, Path nav) throws IOException {
    List<String> names = new ArrayList<>();
    if (Files.isDirectory(nav)) try (Stream<Path> s = Files.list(nav)) {
      s.map(p -> p.getFileName().toString()).filter(x -> x.endsWith(".xml")).forEach(x -> names.add(x.substring(0, x.length() - 4)));
    }
    if (names.isEmpty()) return;
    // -m made aapt write R.java under a folder path taken from the package, e.g. com/x/app/R.java.
    Path r = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    String src = Files.readString(r);
    StringBuilder sb = new StringBuilder("    public static final class navigation {\n");
    for (String nm : names) sb.append("        public static final int ").append(nm).append(" = R.xml.").append(nm).append(";\n");
    sb.append("    }\n}");
    // The text is cut at the last '}', which closes class R, and the nested class is added with a
    // new closing brace; for example, nav_graph.xml gives navigation.nav_graph = R.xml.nav_graph.
    Files.writeString(r, src.substring(0, src.lastIndexOf('}')) + sb);
  }

  // ---- helpers ---------------------------------------------------------------------------

  static void bump(String k) { stats.merge(k, 1, Integer::sum); }

  static List<Element> children(Element e) {
    List<Element> l = new ArrayList<>();
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) l.add((Element) c);
    return l;
  }

  /**
   * The builder is made once and reused; it must be namespace-aware, or getNamespaceURI and
   * getLocalName in fixXmlFile would give null.
   */
  static DocumentBuilder builder;
  static Document parse(Path f) throws Exception {
    if (builder == null) {
      DocumentBuilderFactory f2 = DocumentBuilderFactory.newInstance();
      f2.setNamespaceAware(true);
      builder = f2.newDocumentBuilder();
    }
    return builder.parse(f.toFile());
  }

  static void write(Document doc, Path f) throws Exception {
    Transformer tr = TransformerFactory.newInstance().newTransformer();
    tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    try (OutputStream os = Files.newOutputStream(f)) { tr.transform(new DOMSource(doc), new StreamResult(os)); }
  }

  static List<Path> xmlFiles(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      // Sorting the paths makes the processing order, and so the order of macro overrides, the
      // same on every run.
      return s.filter(p -> p.toString().endsWith(".xml") && Files.isRegularFile(p)).sorted().collect(Collectors.toList());
    }
  }

  static TreeSet<String> list(Path dir) throws IOException {
    TreeSet<String> names = new TreeSet<>();
    if (Files.isDirectory(dir)) try (Stream<Path> s = Files.list(dir)) {
      // Only .aar names are listed, and a missing folder gives an empty set.
      s.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".aar")).forEach(names::add);
    }
    return names;
  }

  static void unzip(Path zip, Path dest) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        Path out = dest.resolve(e.getName()).normalize();
        // An entry whose normalized path leaves dest, such as "../x", is skipped.
        if (!out.startsWith(dest)) continue;
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void unzipClasses(Path jar, Path dest) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        // Jar manifests and module-info classes are left out of the merged class folders.
        if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
        Path out = dest.resolve(n).normalize();
        if (!out.startsWith(dest)) continue;
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : s.collect(Collectors.toList())) {
        Path q = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(q);
        else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order visits children before their parents, so each folder is empty when it is
      // deleted.
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }

  /**
   * System.exit means no code after a die call ever runs.
   */
  static void die(String msg) { System.err.println("AndroidRes: " + msg); System.exit(1); }
}

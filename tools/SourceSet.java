import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

/**
 * Lays out target/src-main: a link to every file under src/main/java except those that left-out.txt names
 * (a file, or a folder and all below it). Each line of left-out.txt is "path  # reason"; blank lines and
 * lines starting with # are skipped. Run by exec-maven-plugin in generate-sources.
 */
public class SourceSet {
  public static void main(String[] args) throws IOException {
    Path base = Paths.get(args[0]).toAbsolutePath().normalize();
    Path src = base.resolve("src/main/java"), out = base.resolve("target/src-main");
    List<String> left = new ArrayList<>(), kept = new ArrayList<>();
    Path list = base.resolve("left-out.txt");
    if (Files.exists(list)) for (String line : Files.readAllLines(list)) {
      String l = line.replaceAll("#.*", "").trim();
      if (l.startsWith("!")) kept.add(l.substring(1).trim());   // "!path": a file compiled although its folder is left out
      else if (!l.isEmpty()) left.add(l.endsWith("/") ? l : l);
    }
    if (Files.exists(out)) try (Stream<Path> s = Files.walk(out)) {
      s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }
    int linked = 0, skipped = 0;
    Set<String> used = new HashSet<>();
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
        String rel = src.relativize(f).toString().replace('\\', '/');
        String hit = null;
        for (String l : left) if (rel.equals(l) || rel.startsWith(l.endsWith("/") ? l : l + "/")) { hit = l; break; }
        if (hit != null && !kept.contains(rel)) { skipped++; used.add(hit); continue; }
        Path link = out.resolve(rel);
        Files.createDirectories(link.getParent());
        Files.createSymbolicLink(link, f);
        linked++;
      }
    }
    for (String l : left) if (!used.contains(l)) System.out.println("SourceSet: left-out.txt names no file: " + l);
    System.out.printf("SourceSet: %d files compiled, %d left out%n", linked, skipped);
  }
}

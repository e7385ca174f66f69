// Stand-in for the host framework's javax.baja.file.BFileSystem: "^x" paths are files under
// Sys.getStationHome(); "/x" paths are the class path resource x when there is one (the module's
// own files, e.g. /com/tridium/zwave/firmware), else the local file /x.
package javax.baja.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;

public final class BFileSystem
  extends BObject
{
  public static final BFileSystem INSTANCE = new BFileSystem();

  private BFileSystem() { }

  /** The file at path, or null if there is none. */
  public BIFile findFile(FilePath path)
  {
    String body = path.getBody();
    if (!body.startsWith("^"))
    {
      String res = body.replaceFirst("^/+", "");
      URL url = res.isEmpty() ? null : BFileSystem.class.getClassLoader().getResource(res);
      if (url != null) return new ResourceFile(path, url);
    }
    File f = toLocal(path);
    return f.exists() ? new LocalFile(path, f) : null;
  }

  /** Makes an empty file at path (and its folders); the class path is read-only. */
  public BIFile makeFile(FilePath path) throws IOException
  {
    File f = toLocal(path);
    File dir = f.getAbsoluteFile().getParentFile();
    if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot make folder " + dir);
    if (!f.createNewFile()) throw new IOException("file exists: " + path);
    return new LocalFile(path, f);
  }

  /** The files in a folder, by name; none for null or a plain file. */
  public BIFile[] getChildren(BIFile dir)
  {
    List<BIFile> out = new ArrayList<>();
    if (dir instanceof LocalFile || dir instanceof ResourceFile && "file".equals(((ResourceFile)dir).url.getProtocol()))
    {
      File d = dir instanceof LocalFile ? ((LocalFile)dir).file : ((ResourceFile)dir).toFile();
      String[] names = d.list();
      if (names != null)
        for (String n : names)
        {
          FilePath p = new FilePath(dir.getFilePath().getBody().replaceFirst("/+$", "") + "/" + n);
          out.add(dir instanceof LocalFile ? new LocalFile(p, new File(d, n)) : findFile(p));
        }
    }
    else if (dir instanceof ResourceFile && "jar".equals(((ResourceFile)dir).url.getProtocol()))
    {
      try
      {
        JarURLConnection c = (JarURLConnection)((ResourceFile)dir).url.openConnection();
        String prefix = c.getEntryName().replaceFirst("/*$", "/");
        try (JarFile jar = c.getJarFile())
        {
          for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); )
          {
            String n = e.nextElement().getName();
            String rest = n.startsWith(prefix) ? n.substring(prefix.length()).replaceFirst("/$", "") : "";
            if (!rest.isEmpty() && rest.indexOf('/') < 0) out.add(findFile(new FilePath("/" + n.replaceFirst("/$", ""))));
          }
        }
      }
      catch (IOException e) { }
    }
    out.removeIf(f -> f == null);
    out.sort((a, b) -> a.getFileName().compareTo(b.getFileName()));
    return out.toArray(new BIFile[0]);
  }

  private static File toLocal(FilePath path)
  {
    String body = path.getBody();
    if (!body.startsWith("^")) return new File(body);
    File home = Sys.getStationHome();
    return new File(home, body.substring(1).replaceFirst("^/+", ""));
  }

  private static String nameOf(String body)
  {
    String b = body.replaceFirst("/+$", "");
    return b.substring(Math.max(b.lastIndexOf('/'), b.lastIndexOf('^')) + 1);
  }

  /** A file of the local file system. */
  private static final class LocalFile
    implements BIFile
  {
    LocalFile(FilePath path, File file) { this.path = path; this.file = file; }

    public FilePath getFilePath() { return path; }
    public String getFileName() { return file.getName(); }
    public boolean isDirectory() { return file.isDirectory(); }
    public InputStream getInputStream() throws IOException { return new FileInputStream(file); }
    public OutputStream getOutputStream() throws IOException { return new FileOutputStream(file); }

    public void delete() throws IOException
    {
      if (!file.delete() && file.exists()) throw new IOException("cannot delete " + file);
    }

    public String toString() { return path.toString(); }

    private final FilePath path;
    private final File file;
  }

  /** A read-only class path resource (the module's own files). */
  private static final class ResourceFile
    implements BIFile
  {
    ResourceFile(FilePath path, URL url) { this.path = path; this.url = url; }

    File toFile()
    {
      try { return new File(url.toURI()); }
      catch (URISyntaxException e) { return new File(url.getPath()); }
    }

    public FilePath getFilePath() { return path; }
    public String getFileName() { return nameOf(path.getBody()); }

    public boolean isDirectory()
    {
      if ("file".equals(url.getProtocol())) return toFile().isDirectory();
      return url.toString().endsWith("/") || INSTANCE.getChildren(this).length > 0;
    }

    public InputStream getInputStream() throws IOException { return url.openStream(); }
    public OutputStream getOutputStream() throws IOException { throw new IOException("read-only: " + path); }
    public void delete() throws IOException { throw new IOException("read-only: " + path); }

    public String toString() { return path.toString(); }

    private final FilePath path;
    private final URL url;
  }
}

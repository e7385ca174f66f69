// Stand-in for the host framework's javax.baja.file.FilePath: a file path text; "^x" is relative to
// the station home, "/x" is absolute (a module resource or a local file).
package javax.baja.file;

public final class FilePath
{
  public FilePath(String body) { this.body = body; }

  public String getBody() { return body; }
  public boolean isStationHome() { return body.startsWith("^"); }

  public boolean equals(Object o) { return o instanceof FilePath && ((FilePath)o).body.equals(body); }
  public int hashCode() { return body.hashCode(); }
  public String toString() { return body; }

  private final String body;
}

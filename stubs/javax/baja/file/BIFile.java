// Stand-in for the host framework's javax.baja.file.BIFile: a file that can be read, written and deleted.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface BIFile
{
  FilePath getFilePath();
  String getFileName();
  boolean isDirectory();
  InputStream getInputStream() throws IOException;
  /** Writes the file from the start (truncates). */
  OutputStream getOutputStream() throws IOException;
  void delete() throws IOException;
}

// Stand-in for the host framework's javax.baja.sys.BModule: an installed module, whose files are the
// resources shipped with it (looked up through the file system stand-in).
package javax.baja.sys;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;

public final class BModule
{
  public static BModule make(String name) { return new BModule(name); }

  private BModule(String name) { this.name = name; }

  public String getModuleName() { return name; }

  public BIFile findFile(FilePath path) { return BFileSystem.INSTANCE.findFile(path); }

  public BIFile[] getChildren(BIFile dir) { return BFileSystem.INSTANCE.getChildren(dir); }

  private final String name;
}

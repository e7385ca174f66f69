// Stand-in for the host framework's javax.baja.sys.Type: the framework's type of a Java class,
// named "module:Name" (the class's simple name less its leading B).
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class Type
{
  Type(Class<?> cls)
  {
    this.cls = cls;
    String n = cls.getSimpleName();
    this.name = n.length() > 1 && n.charAt(0) == 'B' && Character.isUpperCase(n.charAt(1)) ? n.substring(1) : n;
    String p = cls.getPackage() == null ? "" : cls.getPackage().getName();
    this.module = p.startsWith("com.tridium.zwave") ? "zwave" : p.startsWith("javax.baja.sys") ? "baja" : p.substring(p.lastIndexOf('.') + 1);
  }

  public Class<?> getTypeClass() { return cls; }
  public String getTypeName() { return name; }
  public String getModuleName() { return module; }
  public String getTypeSpec() { return module + ":" + name; }
  public String toString() { return getTypeSpec(); }

  public boolean is(Type t) { return t != null && t.cls.isAssignableFrom(cls); }
  public boolean isAbstract() { return Modifier.isAbstract(cls.getModifiers()); }
  public boolean isInterface() { return cls.isInterface(); }

  /** A frozen enum's DEFAULT member, else a new instance made by the public no-arg constructor. */
  public BObject getInstance()
  {
    try
    {
      try
      {
        Field f = cls.getField("DEFAULT");
        if (Modifier.isStatic(f.getModifiers()) && cls.isAssignableFrom(f.getType())) return (BObject)f.get(null);
      }
      catch (NoSuchFieldException e) { }
      java.lang.reflect.Constructor<?> c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject)c.newInstance();
    }
    catch (Exception e)
    {
      throw new IllegalStateException("cannot make " + this, e);
    }
  }

  public javax.baja.registry.TypeInfo getTypeInfo() { return Sys.getRegistry().getTypeInfo(this); }

  public BModule getModule() { return BModule.make(module); }

  private final Class<?> cls;
  private final String name;
  private final String module;
}

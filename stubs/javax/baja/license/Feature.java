// Stand-in for the host framework's javax.baja.license.Feature: a licensed feature. None is ever
// granted by this stand-in, so no instance is made.
package javax.baja.license;

public interface Feature
{
}

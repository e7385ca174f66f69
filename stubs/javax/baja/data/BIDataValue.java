// Stand-in for the host framework's javax.baja.data.BIDataValue: a value a facet may hold.
package javax.baja.data;

public interface BIDataValue
{
}

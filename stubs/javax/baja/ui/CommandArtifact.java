// Stand-in for the host framework's javax.baja.ui.CommandArtifact: what an invoked command leaves to
// undo (the module's commands leave none).
package javax.baja.ui;

public interface CommandArtifact
{
}

// Stand-in for AndEngine's VertexBufferObjectManager, written from this app's callers only (an empty marker).
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}

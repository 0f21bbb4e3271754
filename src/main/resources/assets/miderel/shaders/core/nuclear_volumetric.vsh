#version 150

// The renderer feeds a clip-space quad that covers the screen.
in vec3 Position;

void main() {
    gl_Position = vec4(Position, 1.0);
}

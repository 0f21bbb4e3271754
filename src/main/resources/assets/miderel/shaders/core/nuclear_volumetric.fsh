#version 150

// Everything is camera-relative: the camera stands at the origin.
uniform mat4 InvViewProjMat;
uniform vec3 ExplosionCenter;
uniform float ExplosionTime;   // seconds, 0 to 60
uniform float ExplosionPower;
uniform vec2 ScreenSize;
uniform sampler2D DepthTex;

out vec4 fragColor;

const int STEPS = 48;

vec3 unproject(vec2 ndc, float depth) {
    vec4 p = InvViewProjMat * vec4(ndc, depth * 2.0 - 1.0, 1.0);
    return p.xyz / p.w;
}

// Cloud density: a glowing ball that rises on a stem and flattens into the mushroom cap.
float density(vec3 p, float radius, float rise) {
    vec3 cap = (p - ExplosionCenter - vec3(0.0, rise, 0.0)) / vec3(radius, radius * mix(1.0, 0.55, rise / (radius * 2.5 + 0.001)), radius);
    float d = 1.0 - length(cap);
    float h = p.y - ExplosionCenter.y;
    if (h > 0.0 && h < rise) {
        d = max(d, 1.0 - length(p.xz - ExplosionCenter.xz) / (radius * 0.3));
    }
    return clamp(d * 2.0, 0.0, 1.0);
}

void main() {
    vec2 uv = gl_FragCoord.xy / ScreenSize;
    vec2 ndc = uv * 2.0 - 1.0;
    vec3 dir = normalize(unproject(ndc, 1.0) - unproject(ndc, 0.0));

    // The scene behind this pixel hides whatever of the cloud lies beyond it.
    float sceneDepth = texture(DepthTex, uv).r;
    float sceneDist = sceneDepth >= 1.0 ? 1.0e9 : length(unproject(ndc, sceneDepth));

    float grow = clamp(ExplosionTime / 12.0, 0.0, 1.0);
    float radius = ExplosionPower * 0.06 * (0.3 + 0.7 * grow);
    float rise = radius * 2.5 * grow;
    float heat = clamp(1.0 - ExplosionTime / 25.0, 0.0, 1.0);
    float fade = 1.0 - smoothstep(40.0, 60.0, ExplosionTime);

    // March through the sphere that bounds the cloud.
    vec3 mid = ExplosionCenter + vec3(0.0, rise * 0.5, 0.0);
    float bound = rise * 0.5 + radius;
    float b = dot(dir, mid);
    float disc = b * b - dot(mid, mid) + bound * bound;
    if (disc <= 0.0) discard;
    float t0 = max(b - sqrt(disc), 0.0);
    float t1 = min(b + sqrt(disc), sceneDist);
    if (t1 <= t0) discard;

    float stepLen = (t1 - t0) / float(STEPS);
    vec4 acc = vec4(0.0);
    for (int i = 0; i < STEPS && acc.a < 0.99; i++) {
        float d = density(dir * (t0 + (float(i) + 0.5) * stepLen), radius, rise);
        if (d <= 0.0) continue;
        vec3 fire = mix(vec3(1.0, 0.45, 0.1), vec3(1.0, 0.95, 0.8), d * heat);
        vec3 color = mix(vec3(0.3, 0.27, 0.25), fire, heat);
        float a = 1.0 - exp(-d * stepLen * 0.08);
        acc.rgb += (1.0 - acc.a) * a * color;
        acc.a += (1.0 - acc.a) * a;
    }
    if (acc.a <= 0.001) discard;
    fragColor = vec4(acc.rgb / acc.a, acc.a * fade);
}

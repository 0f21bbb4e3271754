/*
 * Draws nuclear explosion effects as fullscreen shader passes after translucent blocks.
 * addExplosion stores a world position, a power and a start time in a static list. On each
 * matching render stage, onRenderLevel first drops entries older than sixty seconds. On the first
 * pass that has work, it builds the shader program and a quad, then draws the quad once per
 * explosion with camera-relative uniforms. The GL state it changes is saved beforehand and
 * restored afterwards, and a failed setup is never retried.
 */
package com.miderel.nuclearbombmod.client.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.miderel.nuclearbombmod.MideRel;

import java.io.InputStream;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

public class NuclearVolumetricRenderer {

    /**
     * Shared by addExplosion and onRenderLevel; an entry stays until it passes sixty seconds,
     * whether or not it is drawn.
     */
    private static final List<VolumetricExplosion> EXPLOSIONS = new ArrayList<>();
    private static int shaderProgram = 0;
    private static int vao = 0;
    private static int vbo = 0;
    /**
     * Uniform locations are looked up after linking; a name the program lacks yields -1, and GL
     * ignores uploads to -1.
     */
    private static int uInvViewProjMat, uExplosionCenter, uExplosionTime, uExplosionPower, uScreenSize, uDepthTex;
    private static boolean initialized = false;
    private static boolean initFailed = false;
    private static final FloatBuffer MAT_BUF = BufferUtils.createFloatBuffer(16);

    /**
     * Each call adds a separate entry, even for a repeated center, and starts that entry's clock
     * at the moment of the call.
     */
    public static void addExplosion(Vec3 center, float power) {
        EXPLOSIONS.add(new VolumetricExplosion(center, power));
    }

    /**
     * Runs from onRenderLevel, so the GL work happens during rendering; any exception, such as a
     * missing shader resource, is logged and marks setup failed.
     */
    private static void init() {
        if (initialized || initFailed) return;
        try {
            String vshSrc = loadShader("/assets/miderel/shaders/core/nuclear_volumetric.vsh");
            String fshSrc = loadShader("/assets/miderel/shaders/core/nuclear_volumetric.fsh");

            int vsh = compileShader(GL20.GL_VERTEX_SHADER, vshSrc, "vertex");
            if (vsh == 0) { initFailed = true; return; }
            int fsh = compileShader(GL20.GL_FRAGMENT_SHADER, fshSrc, "fragment");
            // compileShader has already logged the error; the compiled vertex shader is deleted so
            // it is not left behind.
            if (fsh == 0) { GL20.glDeleteShader(vsh); initFailed = true; return; }

            shaderProgram = GL20.glCreateProgram();
            GL20.glAttachShader(shaderProgram, vsh);
            GL20.glAttachShader(shaderProgram, fsh);
            // The binding must be made before linking to take effect; index 0 matches the
            // attribute pointer set for the quad below.
            GL20.glBindAttribLocation(shaderProgram, 0, "Position");
            GL20.glLinkProgram(shaderProgram);

            if (GL20.glGetProgrami(shaderProgram, GL20.GL_LINK_STATUS) == GL20.GL_FALSE) {
                MideRel.LOGGER.error("Shader link failed: {}", GL20.glGetProgramInfoLog(shaderProgram, 2048));
                GL20.glDeleteProgram(shaderProgram);
                shaderProgram = 0;
                initFailed = true;
                return;
            }

            // The shaders can be deleted once the program is linked
            GL20.glDeleteShader(vsh);
            GL20.glDeleteShader(fsh);

            uInvViewProjMat   = GL20.glGetUniformLocation(shaderProgram, "InvViewProjMat");
            uExplosionCenter  = GL20.glGetUniformLocation(shaderProgram, "ExplosionCenter");
            uExplosionTime    = GL20.glGetUniformLocation(shaderProgram, "ExplosionTime");
            uExplosionPower   = GL20.glGetUniformLocation(shaderProgram, "ExplosionPower");
            uScreenSize       = GL20.glGetUniformLocation(shaderProgram, "ScreenSize");
            uDepthTex         = GL20.glGetUniformLocation(shaderProgram, "DepthTex");

            // Fullscreen quad
            float[] verts = {
                -1f,-1f,0f,
                 1f,-1f,0f,
                 1f, 1f,0f,
                -1f, 1f,0f
            };

            // The VAO records the buffer binding and the attribute 0 layout of three tightly
            // packed floats per vertex, so a draw only needs to bind the VAO.
            vao = GL30.glGenVertexArrays();
            vbo = GL15.glGenBuffers();
            GL30.glBindVertexArray(vao);
            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vbo);
            FloatBuffer fb = BufferUtils.createFloatBuffer(verts.length);
            fb.put(verts).flip();
            GL15.glBufferData(GL15.GL_ARRAY_BUFFER, fb, GL15.GL_STATIC_DRAW);
            GL20.glVertexAttribPointer(0, 3, GL11.GL_FLOAT, false, 0, 0L);
            GL20.glEnableVertexAttribArray(0);
            GL30.glBindVertexArray(0);

            initialized = true;
            MideRel.LOGGER.info("Nuclear volumetric shader loaded");
        } catch (Exception e) {
            MideRel.LOGGER.error("Failed to init volumetric shader", e);
            initFailed = true;
        }
    }

    /**
     * Returns the shader name, or 0 after logging up to 2048 characters of the info log and
     * deleting the shader; callers treat 0 as failure.
     */
    private static int compileShader(int type, String source, String name) {
        int shader = GL20.glCreateShader(type);
        GL20.glShaderSource(shader, source);
        GL20.glCompileShader(shader);

        if (GL20.glGetShaderi(shader, GL20.GL_COMPILE_STATUS) == GL20.GL_FALSE) {
            MideRel.LOGGER.error("Nuclear {} shader compile error: {}", name,
                GL20.glGetShaderInfoLog(shader, 2048));
            GL20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Reads a classpath resource as UTF-8; a missing file throws, and init catches that and turns
     * it into a permanent failure.
     */
    private static String loadShader(String path) throws Exception {
        try (InputStream is = NuclearVolumetricRenderer.class.getResourceAsStream(path)) {
            if (is == null) throw new RuntimeException("Shader not found: " + path);
            return new String(is.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static boolean isAvailable() {
        return initialized && shaderProgram != 0;
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Every other stage is ignored, so the effect is drawn only at this point.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        // Cleanup expired
        EXPLOSIONS.removeIf(e -> e.getTimeSeconds() > 60f);
        if (EXPLOSIONS.isEmpty()) return;

        init();
        if (!initialized || shaderProgram == 0) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        Camera camera = event.getCamera();
        Vec3 camPos = camera.getPosition();

        // ── Build view + proj for InvViewProj ─────────────────────────────────
        Quaternionf viewQuat = new Quaternionf(camera.rotation()).conjugate();
        // This matrix is rotation only: conjugating the unit camera quaternion inverts it, and
        // there is no translation, so points must be given relative to the camera, as the loop
        // does.
        Matrix4f viewMat = new Matrix4f().rotation(viewQuat);
        Matrix4f projMat = new Matrix4f(RenderSystem.getProjectionMatrix());
        Matrix4f vp = new Matrix4f(projMat).mul(viewMat);
        // This is the inverse of projection times view, uploaded as InvViewProjMat; it undoes the
        // camera rotation and projection but not the camera position.
        Matrix4f invVP = new Matrix4f(vp).invert();

        int depthTexId = mc.getMainRenderTarget().getDepthTextureId();

        // ── Save GL state ─────────────────────────────────────────────────────
        int prevProg         = GL11.glGetInteger(GL20.GL_CURRENT_PROGRAM);
        boolean prevBlend    = GL11.glIsEnabled(GL11.GL_BLEND);
        boolean prevDepth    = GL11.glIsEnabled(GL11.GL_DEPTH_TEST);
        boolean prevCull     = GL11.glIsEnabled(GL11.GL_CULL_FACE);
        boolean prevDepthMask= GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK);
        int prevSrcRgb       = GL11.glGetInteger(GL14.GL_BLEND_SRC_RGB);
        int prevDstRgb       = GL11.glGetInteger(GL14.GL_BLEND_DST_RGB);
        int prevSrcAlpha     = GL11.glGetInteger(GL14.GL_BLEND_SRC_ALPHA);
        int prevDstAlpha     = GL11.glGetInteger(GL14.GL_BLEND_DST_ALPHA);
        int prevActiveTexture= GL11.glGetInteger(GL13.GL_ACTIVE_TEXTURE);
        int prevTex0         = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
        int prevVao          = GL11.glGetInteger(GL30.GL_VERTEX_ARRAY_BINDING);

        // ── Setup for fullscreen pass ─────────────────────────────────────────
        GL20.glUseProgram(shaderProgram);
        GL11.glEnable(GL11.GL_BLEND);
        // Colour is alpha-blended over the scene, while the target's alpha is replaced by the
        // source alpha (source factor one, destination zero).
        GL14.glBlendFuncSeparate(
            GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA,
            GL11.GL_ONE, GL11.GL_ZERO
        );
        // With depth testing and depth writes off, the quad covers every pixel and leaves the
        // depth buffer unchanged.
        GL11.glDepthMask(false);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_CULL_FACE);

        // ── Upload global uniforms ────────────────────────────────────────────
        MAT_BUF.clear(); invVP.get(MAT_BUF); MAT_BUF.rewind();
        GL20.glUniformMatrix4fv(uInvViewProjMat, false, MAT_BUF);
        GL20.glUniform2f(uScreenSize, mc.getWindow().getWidth(), mc.getWindow().getHeight());

        GL13.glActiveTexture(GL13.GL_TEXTURE0);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, depthTexId);
        GL20.glUniform1i(uDepthTex, 0);

        GL30.glBindVertexArray(vao);

        for (VolumetricExplosion exp : EXPLOSIONS) {
            Vec3 rel = exp.center.subtract(camPos);
            // An explosion more than 2000 units from the camera, for example at 2000.5, is skipped
            // this frame but stays in the list.
            if (rel.length() > 2000) continue;

            GL20.glUniform3f(uExplosionCenter, (float)rel.x, (float)rel.y, (float)rel.z);
            // This is the time in seconds since addExplosion; for example, 1,500,000,000 ns
            // elapsed gives 1.5.
            GL20.glUniform1f(uExplosionTime, exp.getTimeSeconds());
            GL20.glUniform1f(uExplosionPower, exp.power);

            // One fan over the four corners makes two triangles, and each explosion is blended
            // over the ones drawn before it.
            GL11.glDrawArrays(GL11.GL_TRIANGLE_FAN, 0, 4);
        }

        GL30.glBindVertexArray(prevVao);

        // ── Restore ───────────────────────────────────────────────────────────
        GL13.glActiveTexture(GL13.GL_TEXTURE0);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, prevTex0);
        GL13.glActiveTexture(prevActiveTexture);

        GL11.glDepthMask(prevDepthMask);
        GL14.glBlendFuncSeparate(prevSrcRgb, prevDstRgb, prevSrcAlpha, prevDstAlpha);
        if (prevDepth) GL11.glEnable(GL11.GL_DEPTH_TEST); else GL11.glDisable(GL11.GL_DEPTH_TEST);
        if (prevBlend) GL11.glEnable(GL11.GL_BLEND); else GL11.glDisable(GL11.GL_BLEND);
        if (prevCull) GL11.glEnable(GL11.GL_CULL_FACE); else GL11.glDisable(GL11.GL_CULL_FACE);

        // Restoring prevProg, which may be 0, gives back whatever program was bound before this
        // pass.
        GL20.glUseProgram(prevProg);
    }

    // ── VolumetricExplosion ───────────────────────────────────────────────────
    static class VolumetricExplosion {
        final Vec3 center;
        final float power;
        final long startNano;

        VolumetricExplosion(Vec3 center, float power) {
            this.center = center;
            this.power = power;
            this.startNano = System.nanoTime();
        }

        float getTimeSeconds() {
            // Elapsed nanoseconds are divided by one billion, so the value is independent of
            // wall-clock time.
            return (System.nanoTime() - startNano) / 1_000_000_000f;
        }
    }
}

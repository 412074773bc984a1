/*
 * Stand-in for the OpenGL ES renderer, which Robolectric lacks: a GL20 (and the GL10 that the
 * surface callbacks take) that draws nothing. It hands out ids from a counter, reports shaders
 * compiled and programs linked, and answers every other call with nothing.
 */
package com.brirofen.nineblocks;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

public final class NoGL implements InvocationHandler {
    private int nextId = 1;

    public static <T> T create(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new NoGL()));
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "glGenTexture": case "glGenBuffer": case "glGenFramebuffer": case "glGenRenderbuffer":
            case "glCreateShader": case "glCreateProgram":
                return nextId++;
            case "glGenTextures": case "glGenBuffers": case "glGenFramebuffers": case "glGenRenderbuffers":
                IntBuffer ids = (IntBuffer) args[1];
                for (int i = 0; i < (Integer) args[0]; i++)
                    ids.put(ids.position() + i, nextId++);
                return null;
            case "glGetShaderiv": case "glGetProgramiv":
                int name = (Integer) args[1];
                boolean passed = name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS || name == GL20.GL_VALIDATE_STATUS;
                ((IntBuffer) args[2]).put(0, passed ? 1 : 0);
                return null;
            case "glGetIntegerv":
                ((IntBuffer) args[1]).put(0, (Integer) args[0] == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
                return null;
            case "glCheckFramebufferStatus":
                return GL20.GL_FRAMEBUFFER_COMPLETE;
        }
        Class<?> type = method.getReturnType();
        if (type == String.class)
            return "";
        // The zero of a primitive type, null for the rest.
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
}

// Stand-in for JOGL 1.1.1's native libraries, which no registry here serves: it opens a JOGL 2.6
// window and runs the project's own Main listener in it. Main gets a JOGL 1.1.1 GL whose every
// call goes to the method of the same name and descriptor on JOGL 2.6's GL2 (made at start with
// ASM, as the GL interface is too large for java.lang.reflect.Proxy), and a JOGL 1.1.1 GLContext
// holding it is made current so that JOGL 1.1.1's GLU and GLUT find it.

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.awt.GLCanvas;
import com.jogamp.opengl.util.Animator;
import com.zendaren.sound.AudioPlayer;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;

import javax.media.opengl.GL;
import javax.media.opengl.GLContext;
import javax.media.opengl.GLDrawable;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public class Host implements GLEventListener {

	private javax.media.opengl.GLEventListener listener;
	private GL2 gl2;
	private Context context;
	private javax.media.opengl.GLAutoDrawable drawable;

	public Host(javax.media.opengl.GLEventListener listener) {
		this.listener = listener;
	}

	// the same start as Main, in a JOGL 2.6 window
	public static void main(String[] args) throws Exception {
		if (args.length > 0)
			AudioPlayer.remote_url = new URL(args[0]);

		Frame frame = new Frame("Demo");
		GLCanvas canvas = new GLCanvas(new GLCapabilities(GLProfile.get(GLProfile.GL2)));
		Main main = new Main();
		canvas.addGLEventListener(new Host(main));
		canvas.addKeyListener(main);
		frame.add(canvas);
		frame.setSize(800, 600);
		final Animator animator = new Animator(canvas);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				animator.stop();
				System.exit(0);
			}
		});
		frame.setVisible(true);
		canvas.requestFocus();
		animator.start();
	}

	public void init(GLAutoDrawable d) {
		listener.init(current(d));
	}

	public void display(GLAutoDrawable d) {
		listener.display(current(d));
	}

	public void reshape(GLAutoDrawable d, int x, int y, int width, int height) {
		listener.reshape(current(d), x, y, width, height);
	}

	public void dispose(GLAutoDrawable d) {
	}

	// makes a JOGL 1.1.1 context over this drawable's GL2 current on the rendering thread
	private javax.media.opengl.GLAutoDrawable current(final GLAutoDrawable d) {
		if (context == null || gl2 != d.getGL().getGL2()) {
			gl2 = d.getGL().getGL2();
			context = new Context(bridge(gl2));
			drawable = (javax.media.opengl.GLAutoDrawable) Proxy.newProxyInstance(
				Host.class.getClassLoader(),
				new Class<?>[] { javax.media.opengl.GLAutoDrawable.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
						case "getGL": return context.getGL();
						case "getContext": return context;
						case "getWidth": return d.getSurfaceWidth();
						case "getHeight": return d.getSurfaceHeight();
						default: return null;
					}
				});
		}
		context.makeCurrent();
		return drawable;
	}

	/**
	 * A JOGL 1.1.1 GL whose every method calls the GL2 method of the same name and descriptor, or
	 * throws where GL2 has none.
	 */
	public static GL bridge(GL2 gl2) {
		String name = "GLBridge";
		String owner = Type.getInternalName(GL2.class);
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
		cw.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC, name, null, "java/lang/Object",
			new String[] { Type.getInternalName(GL.class) });
		cw.visitField(Opcodes.ACC_PUBLIC, "gl", Type.getDescriptor(GL2.class), null, null);
		MethodVisitor mv = cw.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
		mv.visitVarInsn(Opcodes.ALOAD, 0);
		mv.visitMethodInsn(Opcodes.INVOKESPECIAL, "java/lang/Object", "<init>", "()V", false);
		mv.visitInsn(Opcodes.RETURN);
		mv.visitMaxs(0, 0);
		mv.visitEnd();
		for (Method m : GL.class.getMethods()) {
			String desc = Type.getMethodDescriptor(m);
			mv = cw.visitMethod(Opcodes.ACC_PUBLIC, m.getName(), desc, null, null);
			Method target = null;
			try {
				target = GL2.class.getMethod(m.getName(), m.getParameterTypes());
			} catch (NoSuchMethodException e) {
			}
			if (target != null && target.getReturnType() == m.getReturnType()) {
				mv.visitVarInsn(Opcodes.ALOAD, 0);
				mv.visitFieldInsn(Opcodes.GETFIELD, name, "gl", Type.getDescriptor(GL2.class));
				int slot = 1;
				for (Type arg : Type.getArgumentTypes(desc)) {
					mv.visitVarInsn(arg.getOpcode(Opcodes.ILOAD), slot);
					slot += arg.getSize();
				}
				mv.visitMethodInsn(Opcodes.INVOKEINTERFACE, owner, m.getName(), desc, true);
				mv.visitInsn(Type.getReturnType(desc).getOpcode(Opcodes.IRETURN));
			} else {
				mv.visitTypeInsn(Opcodes.NEW, "java/lang/UnsupportedOperationException");
				mv.visitInsn(Opcodes.DUP);
				mv.visitLdcInsn(m.getName());
				mv.visitMethodInsn(Opcodes.INVOKESPECIAL, "java/lang/UnsupportedOperationException",
					"<init>", "(Ljava/lang/String;)V", false);
				mv.visitInsn(Opcodes.ATHROW);
			}
			mv.visitMaxs(0, 0);
			mv.visitEnd();
		}
		cw.visitEnd();
		final byte[] code = cw.toByteArray();
		try {
			Class<?> type = new ClassLoader(Host.class.getClassLoader()) {
				protected Class<?> findClass(String n) throws ClassNotFoundException {
					if (!n.equals(name)) throw new ClassNotFoundException(n);
					return defineClass(n, code, 0, code.length);
				}
			}.loadClass(name);
			Object bridge = type.getConstructor().newInstance();
			type.getField("gl").set(bridge, gl2);
			return (GL) bridge;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	// a JOGL 1.1.1 context that only holds the bridged GL
	static class Context extends GLContext {
		private GL gl;

		Context(GL gl) {
			this.gl = gl;
		}

		public int makeCurrent() {
			setCurrent(this);
			return CONTEXT_CURRENT;
		}

		public void release() {
			setCurrent(null);
		}

		public GL getGL() {
			return gl;
		}

		public void setGL(GL gl) {
			this.gl = gl;
		}

		public GLDrawable getGLDrawable() {
			return null;
		}

		public void copy(GLContext source, int mask) {
		}

		public void destroy() {
		}

		public boolean isSynchronized() {
			return false;
		}

		public void setSynchronized(boolean isSynchronized) {
		}
	}
}

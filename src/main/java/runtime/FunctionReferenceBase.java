package runtime;

/**
 * Base of a function object that stands for a named method or constructor of a class. The
 * description (arity, owner, name, JVM signature, flags) is not read by anything in the app.
 */
public abstract class FunctionReferenceBase {
    protected FunctionReferenceBase(int arity, Class<?> owner, String name, String signature, int flags) {
    }
}

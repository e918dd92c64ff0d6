package functions;

public interface SingleArgFunction<P, R> {
    R invoke(P arg);
}

package inc.combustion.framework;

public final class R {

    private R() {}
}

package lumi.chu.games.tanchishefinal;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}

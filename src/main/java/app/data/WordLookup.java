package app.data;

public class WordLookup {
    public interface LookupListener {
        void onResultsReady();
    }
}

package unnamed;

/** A text row that shows a loading state while what it tells waits on the cloud. */
public class LoadingItemBean extends TextItemBean {
    private boolean loading;

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}

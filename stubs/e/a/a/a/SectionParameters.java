/* Stand-in for the SectionedRecyclerViewAdapter library (its short package): the layouts of one section. */
package e.a.a.a;

public class SectionParameters {

    public final Integer itemResourceId;
    public final Integer headerResourceId;

    private SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
    }

    /** A new builder. */
    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {

        private Integer itemResourceId;
        private Integer headerResourceId;

        Builder() {
        }

        /** Layout resource of one item row. */
        public Builder e(int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        /** Layout resource of the header row; without one the section has no header. */
        public Builder headerResourceId(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        /** Builds the parameters; an item layout is required. */
        public SectionParameters a() {
            if (itemResourceId == null) {
                throw new IllegalStateException("A section needs an item layout");
            }
            return new SectionParameters(this);
        }
    }
}

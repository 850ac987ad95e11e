/*
 * Immutable pairing of an AdRequest with an AdPlacement, created only through the nested Builder.
 * The builder takes the request up front, lets setPlacement be chained, and build passes both
 * references to a new BoundConfig; if the placement is never set it stays null.
 */
package app.games;

public class BoundConfig {

    private final AdRequest adRequest;
    private final AdRequest.AdPlacement placement;

    private BoundConfig(AdRequest adRequest, AdRequest.AdPlacement placement) {
        this.adRequest = adRequest;
        this.placement = placement;
    }

    public AdRequest.AdPlacement getPlacement(){
        return placement;
    }

    public AdRequest getAdRequest(){
        return adRequest;
    }

    public static class Builder{
        private final AdRequest adRequest;
        private AdRequest.AdPlacement placement;

        public Builder(AdRequest adRequest) {
            this.adRequest = adRequest;
        }

        /**
         * Each call makes a new instance from the builder's current fields, so one builder can
         * produce several configs.
         */
        public BoundConfig build(){
            return new BoundConfig(adRequest, placement);
        }

        public Builder setPlacement(AdRequest.AdPlacement placement){
            this.placement = placement;
            return this;
        }
    }

}

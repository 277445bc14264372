/*
 * Carries the flag that savePremiumFlag stores as the parameters row's subscription flag.
 */
package app.service.model.request;

public class PremiumFlagRequest {
    private final boolean premium;

    public PremiumFlagRequest(boolean premium) {
        this.premium = premium;
    }

    public boolean isPremium() {
        return premium;
    }
}

package transit.mobility.client.api.core.model;

public class LinkData {
    /** Same constants, in the same order, as Link.LinkType. */
    public enum Type {
        WEBSITE, TARIFF, ALERT, AGENCY
    }

    public OptionalValue<String> id;
    public OptionalValue<String> label;
    public String name;
    public Type type;
}

package unnamed;

/** A phone book entry offered as an SMS recipient. */
public final class Contact {
    public final String name;
    public final String phone;

    public Contact(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}

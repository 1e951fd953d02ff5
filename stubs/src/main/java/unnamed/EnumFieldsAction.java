// Stands in for Gson's privileged action listing an enum's constant fields, made accessible.
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedAction;
import java.util.ArrayList;

public class EnumFieldsAction implements PrivilegedAction {
    public final Class enumClass;

    public EnumFieldsAction(Class enumClass) {
        this.enumClass = enumClass;
    }

    @Override
    public Object run() {
        ArrayList<Field> constants = new ArrayList<>();
        for (Field field : enumClass.getDeclaredFields()) {
            if (field.isEnumConstant()) {
                field.setAccessible(true);
                constants.add(field);
            }
        }
        return constants.toArray(new Field[0]);
    }
}

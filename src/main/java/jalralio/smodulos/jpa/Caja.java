/*
 * Cash register entity, looked up by nombre at login and referenced by each CorteCaja.
 */
package jalralio.smodulos.jpa;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Caja {

    @Id
    private Integer id;
    private String nombre;

    public String getNombre() {
        return nombre;
    }
}

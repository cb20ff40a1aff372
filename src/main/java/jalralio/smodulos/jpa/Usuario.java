/*
 * User entity found by usuario at login. Its permisos are read fresh by LazyElement.tienePermiso
 * for every guarded action.
 */
package jalralio.smodulos.jpa;

import java.util.Set;

import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Usuario {

    @Id
    private Integer id;
    private String usuario;
    /**
     * Granted actions, each as "class name.method name".
     */
    @ElementCollection
    private Set<String> permisos;

    public Integer getId() {
        return id;
    }

    public String getUsuario() {
        return usuario;
    }

    public Set<String> getPermisos() {
        return permisos;
    }
}

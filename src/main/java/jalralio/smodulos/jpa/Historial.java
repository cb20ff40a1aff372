/*
 * DCorte writes one of these audit rows, with tabla CorteCaja and tipo 0, for each new cut.
 * HistorialController and MovimientoController find rows by tabla, registro and tipo.
 */
package jalralio.smodulos.jpa;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Who did what to a record: tabla is the entity's simple name, registro its id, tipo 0 creation.
 */
@Entity
public class Historial {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    @ManyToOne
    private Usuario usuario;
    private String tabla;
    /**
     * A plain id rather than a relation, so one column can point at rows of any entity named in
     * tabla.
     */
    private Integer registro;
    private int tipo;
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;

    public Historial() {
    }

    /**
     * When registro is an IDENTITY id, the record has to be inserted first, as DCorte does with
     * flush.
     */
    public Historial(Usuario usuario, String tabla, Integer registro, int tipo, Date fecha) {
        this.usuario = usuario;
        this.tabla = tabla;
        this.registro = registro;
        this.tipo = tipo;
        this.fecha = fecha;
    }

    public Usuario getUsuario() {
        return usuario;
    }
}

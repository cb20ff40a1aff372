/*
 * One cut of a caja at a moment in time. DCorte creates it with the session caja and a timestamp,
 * and CorteTipoPago and Movimiento rows point to it.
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

@Entity
public class CorteCaja {

    /**
     * The database generates this on insert, so it is null until the insert is flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer corId;
    @ManyToOne
    private Caja caja;
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;

    /**
     * The no-argument constructor that JPA uses when it reads rows.
     */
    public CorteCaja() {
    }

    public CorteCaja(Caja caja, Date fecha) {
        this.caja = caja;
        this.fecha = fecha;
    }

    public Integer getCorId() {
        return corId;
    }

    public Caja getCaja() {
        return caja;
    }

    public Date getFecha() {
        return fecha;
    }
}

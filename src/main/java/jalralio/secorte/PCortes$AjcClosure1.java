/*
 * Closure that carries a PCortes panel and its JoinPoint, and runs calculadoBody with them when
 * ActionAspect's around advice invokes it.
 */
package jalralio.secorte;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PCortes$AjcClosure1 extends AroundClosure {
    public PCortes$AjcClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] ajcArgs) {
        // The cast order must match the array built in PCortes.calculado: the panel is state[0]
        // and the join point is state[1]. The ajcArgs argument is ignored, and null is returned
        // because the body is void.
        PCortes.calculadoBody((PCortes) state[0], (JoinPoint) state[1]);
        return null;
    }
}

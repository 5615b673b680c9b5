/*
 * Lets ActionAspect's around advice run PPedidosC.pagadoBody with the panel and join point from
 * state[0] and state[1].
 */
package jalralio.sepedidosc;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PPedidosC$PagadoClosure extends AroundClosure {

  public PPedidosC$PagadoClosure(Object[] state) {
    super(state);
  }

  public Object run(Object[] args) {
    PPedidosC.pagadoBody((PPedidosC) state[0], (JoinPoint) state[1]);
    return null;
  }
}

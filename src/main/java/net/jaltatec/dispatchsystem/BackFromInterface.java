/*
 * Callback with one action; Dashboard implements it by rerunning the settings update.
 */
package net.jaltatec.dispatchsystem;

public interface BackFromInterface {
	public void BackFromInterfaceAction();
	
}

package me.Lordelor.ContrabandAsker;

/**
 * The type of ContrabandAsker's updateChecker field; nothing calls it yet, so it has no members.
 */
public class UpdateChecker {
}
